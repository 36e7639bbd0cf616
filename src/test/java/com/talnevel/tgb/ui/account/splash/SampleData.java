package com.talnevel.tgb.ui.account.splash;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.network.StandIn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The sample data set of the README's start command (stubs/backend/sample), for the tests. */
public final class SampleData {
    private SampleData() {
    }

    /** The sample reply of an endpoint path, as in TgbApiService. */
    public static String read(String endpoint) throws IOException {
        return new String(Files.readAllBytes(Paths.get("../stubs/backend/sample/wfbs-api/" + endpoint + ".json")),
                StandardCharsets.UTF_8);
    }

    /** Makes the stand-in answer an endpoint with its sample reply. */
    public static void serve(String endpoint) throws IOException {
        StandIn.reply(endpoint, read(endpoint));
    }

    /** The sample user (userInfo/selectUserInfo), with its withdrawal-password flag as given. */
    public static CommonResponse<UserInfo> user(String hasWithdrawPwd) throws IOException {
        CommonResponse<UserInfo> user = new Gson().fromJson(read("userInfo/selectUserInfo"),
                new TypeToken<CommonResponse<UserInfo>>() { }.getType());
        user.getResult().setHasWithdrawPwd(hasWithdrawPwd);
        return user;
    }
}
