package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void guidePagesThenSplashThenLogin() {
        launch();
        assertTrue(screen() instanceof GuideActivity);
        ViewPager pager = view(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        settle();
        click(R.id.guide_page5);
        waitFor(2000);
        assertTrue(screen().toString(), screen() instanceof UserLoginActivity);
    }
}
