// Stand-in for Baidu Frontia's FrontiaApplication (the Frontia SDK can't be had here):
// a plain Application, so that SolvavoApplication starts.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
