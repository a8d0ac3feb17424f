/*
 * Builds a RadioView in a bare Activity, gives it one broadcast and taps play. It then fetches the
 * "/play/audio" provider through ARouter to read the RadioViewModel the click filled in, checks
 * that RadioService was started, and finally calls stop() and checks that the close state is
 * published.
 */
package com.belbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The radio card's play button goes through "/play/audio" to the radio service. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioProviderImplTest {

    @Test
    public void radioViewPlayStartsServiceThroughProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioView radioView = new RadioView(activity);
        BroadcastListEntity radio = new BroadcastListEntity();
        radio.setId("1");
        radio.setFileurl("http://127.0.0.1/radio.mp3");
        // The list and the current radio are the same object, so assertSame later proves the click
        // passed this very entity on.
        radioView.setRadioList(Collections.singletonList(radio));
        radioView.setPlayRadio(radio);

        radioView.findViewById(R.id.imgPlay).performClick();
        // Lets the LiveData updates and the service start posted by the click run.
        shadowOf(Looper.getMainLooper()).idle();

        // The assertions depend on ARouter returning the same provider instance the play button
        // used, since ARouter keeps one instance per provider.
        PlayAudioProvider provider = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        RadioViewModel vm = provider.getRadioViewModel();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
        assertSame(radio, vm.clickBroadcastListLiveData.getValue());
        // A radio broadcast is shown without a seek bar.
        assertEquals(Boolean.FALSE, vm.showSeekbarData.getValue());

        provider.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, stop() must have posted the CLOSE state to radioLiveData.
        assertEquals(RadioState.CLOSE.getState(), vm.radioLiveData.getValue());
    }
}
