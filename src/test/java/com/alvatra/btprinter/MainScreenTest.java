/*
 * Checks the main screen once AppTest's start has run it: the version label, which buttons show,
 * that the print button launches DirectPrintActivity, and that each generated view binding
 * inflates to a root view.
 */
package com.alvatra.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvatra.btprinter.databinding.ActivityMainBinding;
import com.alvatra.btprinter.databinding.PrintProgressDialogBinding;
import com.alvatra.btprinter.databinding.SettingsDialogBinding;

import org.junit.Test;

public class MainScreenTest extends AppTest {
    @Test
    public void showsVersionAndButtonsAndPrintStartsThePrintActivity() {
        MainActivity activity = start(MainActivity.class);

        assertEquals("BluetoothPrint wersja 1.9.2406.2",
                ((TextView) activity.findViewById(R.id.labelVersion)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_print).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_setup).getVisibility());
        // The fiscalise button is expected to be INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_fiscalise).getVisibility());

        activity.findViewById(R.id.btn_print).performClick();
        // Robolectric records a started intent instead of launching it, so the next started
        // activity is read from the shadow.
        assertEquals(DirectPrintActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingsBindTheirLayouts() {
        // Inflation uses the application context rather than an activity, and only a non-null root
        // is checked for each layout.
        LayoutInflater inflater = LayoutInflater.from(app);
        assertNotNull(ActivityMainBinding.inflate(inflater).getRoot());
        assertNotNull(PrintProgressDialogBinding.inflate(inflater).getRoot());
        assertNotNull(SettingsDialogBinding.inflate(inflater).getRoot());
    }
}
