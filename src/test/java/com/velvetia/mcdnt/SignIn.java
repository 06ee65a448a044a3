package com.velvetia.mcdnt;

import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.utils.app.McdntApplication;

import app.model.ServiceContainer;
import app.model.UserResponse;
import stubserver.StubServer;

/**
 * Puts the app in the state that choosing English (with Hindi) and signing in by phone leave behind, for tests
 * of the jobs that start where a signed-in user starts. The user comes from the stub server's GetUser with a
 * token the server issued, saved as ActivationScreen saves it; the phone sign-in itself is tested on its own.
 */
public final class SignIn {

    private SignIn() {
    }

    public static User asPhoneUser(StubServer server, String userId) throws Exception {
        ServiceContainer app = McdntApplication.appComponent.getServiceContainer();
        app.repository.savePreference("languageSelected", "English");
        app.repository.savePreference("languageSelectedId", "1");
        app.repository.savePreference("languageCode", "en");
        app.repository.savePreference("listOfLanguageSelected",
                "[{\"id\":\"1\",\"name\":\"English\",\"code\":\"en\",\"key\":\"EN\"},"
                        + "{\"id\":\"2\",\"name\":\"Hindi\",\"code\":\"hi\",\"key\":\"HI\"}]");
        String token = server.tokenFor(userId);
        UserResponse response = app.restApi.getUserDetails("bearer " + token).execute().body();
        User user = response.getResponse().getUserModel();
        user.setCreatedBy(user.getUserId());
        app.repository.getDaoSession().getUserModelDao().insertOrReplaceInTx(user);
        app.repository.savePreference("accessToken", token);
        app.repository.savePreference("adUser", false);
        app.repository.savePreference("userId", user.getUserId());
        app.repository.savePreference("userRole", "HO".equalsIgnoreCase(user.getRole()) ? "P" : "N");
        app.repository.savePreference("userType", user.getRole());
        app.repository.savePreference("userMailId", user.getEmail());
        app.repository.savePreference("userName", user.getUsername());
        app.repository.savePreference("authSuccessful", Boolean.TRUE);
        return user;
    }
}
