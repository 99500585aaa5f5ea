package com.welrora.app;

import com.welrora.app.ui.BaseActivity;

public class UnityMainActivity extends BaseActivity {
}
