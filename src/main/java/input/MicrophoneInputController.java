package input;

import android.content.Context;
import android.widget.Spinner;

import app.audio.FontSpinnerAdapter;

import base.BaseActivity;

import core.ContextHolder;

import hearingaid.app.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The microphone spinner: position 0 is the phone's microphone, 1 a wired or USB headset's and 2
 * a Bluetooth one, as AudioService routes them.
 */
public final class MicrophoneInputController {
    public final Object positionDropdown;
    /**
     * Starts at the phone's microphone, the spinner's first entry.
     */
    public int currentPosition = 0;

    public MicrophoneInputController(Context context, BaseActivity activity) {
        Spinner spinner = activity.findViewById(R.id.spinner_microphone);
        // The string array's order fixes each entry's position, so reordering it changes which
        // microphone a position means.
        ArrayList positions = new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.microphone_positions)));
        spinner.setAdapter(new FontSpinnerAdapter(new ContextHolder(context), context, positions));
        this.positionDropdown = spinner;
    }
}
