/*
 * Builds ContactsViewModel on an AnalyticsTracker that wraps a real analytics tracker, then clicks
 * the email action. The hits the tracker recorded must be a screen view for Contacts followed by a
 * press event labelled Contacts_Email.
 */
package com.melrorio.garbevio.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.settings.ContactsViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @SuppressWarnings("unchecked")
    private static <T> T inert(Class<T> type) {
        // Every method of the proxy returns null, so these fakes suit only calls that return void
        // or an object; a primitive return type would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Test
    public void contactsScreenViewAndEmailClickReachTheTracker() {
        Context context = RuntimeEnvironment.getApplication();
        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker("UA-TEST-1");

        ContactsViewModel viewModel = new ContactsViewModel(new AnalyticsTracker(tracker), inert(UserSettings.class),
                new LocalizedStrings(context), inert(AppNavigator.class));
        viewModel.getEmailAction().performClick();

        List<Map<String, String>> hits = tracker.getSentHits();
        // Exactly two hits, in order: the screen view, then the click's event. The keys are the
        // measurement protocol's short names: &t hit type, &cd screen name, &ea event action, &el
        // event label.
        assertEquals(2, hits.size());
        assertEquals("screenview", hits.get(0).get("&t"));
        assertEquals("Contacts", hits.get(0).get("&cd"));
        assertEquals("event", hits.get(1).get("&t"));
        assertEquals("press", hits.get(1).get("&ea"));
        assertEquals("Contacts_Email", hits.get(1).get("&el"));
    }
}
