package com.lorrera.master20;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.StubServer;

import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.bean.StaticBean;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void approvedTechnicianLogsInToHome() {
        Intent next = logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.memberId(StubServer.SEED_PHONE), StaticBean.userConfig.getM_ID());
        logInToHome();
    }
}
