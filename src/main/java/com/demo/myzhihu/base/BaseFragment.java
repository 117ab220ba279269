/*
 * Empty Fragment subclass with no members; MainFragment extends it.
 */
package com.demo.myzhihu.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {


}
