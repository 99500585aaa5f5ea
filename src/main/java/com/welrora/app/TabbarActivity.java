package com.welrora.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welrora.app.ui.BaseTabActivity;
import com.welrora.app.ui.Profile.ProfileFragment;
import com.welrora.app.ui.Score.ui.StudentScoreFragment;
import com.welrora.app.ui.fragments.parent.NoticeFragment;
import com.welrora.app.ui.info.ui.InfoFragment;
import com.welrora.app.ui.onecard.ui.CardFragment;

/**
 * The parent's home: notices, scores, school news, one-card records and "me", for the current
 * child.
 */
public class TabbarActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);
        setupTabs(R.id.fl_tabbar_container,
                new Fragment[]{new NoticeFragment(), new StudentScoreFragment(), new InfoFragment(), new CardFragment(), new ProfileFragment()},
                R.id.tab_notice, R.id.tab_score, R.id.tab_info, R.id.tab_card, R.id.tab_me);
    }

    /**
     * The tabs reload when the current child changed or their data is old.
     */
    @Override
    protected void onTabShownAgain(Fragment fragment) {
        if (fragment instanceof NoticeFragment) {
            ((NoticeFragment) fragment).onShow();
        } else if (fragment instanceof StudentScoreFragment) {
            ((StudentScoreFragment) fragment).onShow();
        } else if (fragment instanceof CardFragment) {
            ((CardFragment) fragment).onShow();
        }
    }
}
