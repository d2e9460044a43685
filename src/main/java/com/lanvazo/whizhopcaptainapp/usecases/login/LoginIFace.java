/*
 * Declares online and offline login, each taking a user name and password and returning a
 * UIResponse.
 */
package com.lanvazo.whizhopcaptainapp.usecases.login;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;

public interface LoginIFace {
    public UIResponse login(String userName,String password);
    UIResponse offlineLogin(String userName, String password);
}
