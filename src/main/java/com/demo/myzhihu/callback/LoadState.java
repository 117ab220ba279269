/*
 * Callback for loading user details: success carries the loaded UserDetails, and fail carries
 * nothing.
 */
package com.demo.myzhihu.callback;

import com.demo.myzhihu.modle.UserDetails;

public interface LoadState {
    void success(UserDetails userDetails);

    void fail();
}
