/*
 * Background thread whose run calls ZTEPayApplication.getCommonParams once start is called; the
 * constructor argument is ignored.
 */
package unnamed;

import com.dralelor.net.common.ZTEPayApplication;

public final class ApplicationInitThread extends Thread {

    public ApplicationInitThread(ZTEPayApplication application) {
    }

    @Override
    public void run() {
        ZTEPayApplication.getCommonParams();
    }
}
