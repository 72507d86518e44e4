// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout library, not served):
// BaseActivity only extends it, so it is a plain support AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
