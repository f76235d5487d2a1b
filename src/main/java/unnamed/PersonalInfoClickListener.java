/*
 * Opens the file upload screen from the personal information screen for result with request code
 * 1, so the upload outcome returns to the personal information screen's result handling.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.FileUploadActivity;
import com.dralelor.zpay.activity.PersonalInformation;

//上传文件的点击事件处理
public final class PersonalInfoClickListener implements View.OnClickListener
{
    private PersonalInformation personalInfo;
    
    public PersonalInfoClickListener(PersonalInformation personalInfos)
    {
        personalInfo = personalInfos;
    }
    
    public final void onClick(View arg0)
    {
        Intent intent = new Intent(personalInfo, FileUploadActivity.class);
        personalInfo.startActivityForResult(intent, 1);
    }
}
