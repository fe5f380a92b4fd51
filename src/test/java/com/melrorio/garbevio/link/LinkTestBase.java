package com.melrorio.garbevio.link;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.HostedGarbevioApp;

import app.car.XMCommServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import portal.PortalFixture;
import rx.Observable;

/**
 * What the tests over the box link share: the app on its host with the portal stand-in, the seeded
 * cars' boxes powered up for each test, and a logout after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public abstract class LinkTestBase {

    @BeforeClass
    public static void startPortal() throws Exception {
        PortalFixture.start();
    }

    @Before
    public void startBoxes() throws Exception {
        AppStartRun.startBoxes(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }
}
