/*
 * Builds DefaultScreenGuard from fakes, with only the permission check answering true, and checks
 * the target screen for two requested screen types.
 */
package com.melrorio.garbevio.guard;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.info.GuardInfoFactory;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import org.junit.Test;

/**
 * A user who is not logged in is sent to the login screen, and the login screen itself lets them
 * through.
 */
public class DefaultScreenGuardTest {

    @Test
    public void loggedOutUserLandsOnLogin() {
        DefaultScreenGuard guard = new DefaultScreenGuard(fake(AccountRepository.class),
                fake(PukAuthorization.class), fake(CarSelectionRepository.class),
                fake(PermissionManager.class, (name, args) -> name.equals("areScreenPermissionsGranted") ? true : NONE),
                new GuardInfoFactory(fake(UserSettings.class)));

        // Screen 3 is redirected to 12. Requesting 12 itself also gives 12, so the guard does not
        // redirect from login to another screen.
        assertEquals(12, guard.getTargetScreen(3).getScreenType());
        assertEquals(12, guard.getTargetScreen(12).getScreenType());
    }
}
