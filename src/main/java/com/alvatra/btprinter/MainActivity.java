/*
 * Start screen that shows the project name and version and wires three buttons. The first opens
 * DirectPrintActivity, the second opens DirectFiscalPrintActivity, and the third shows
 * SettingsDialog with this activity's logger. The started activities do the printing, so this
 * screen only launches them and the settings.
 */
package com.alvatra.btprinter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatra.btprinter.common.ProjectConsts;
import com.alvatra.btprinter.common.logger.AppLogger;
import com.alvatra.btprinter.common.logger.Logger4Activity;
import com.alvatra.btprinter.ui.SettingsDialog;

public class MainActivity extends Activity {
    /**
     * Created in onCreate and handed to the settings dialog, so the dialog logs through this
     * activity.
     */
    private AppLogger logger;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new Logger4Activity(this);

        setContentView(R.layout.activity_main);

        ((TextView)findViewById(R.id.labelVersion)).setText(ProjectConsts.PROJECT_NAME + " wersja " + ProjectConsts.PROJECT_VERSION);

        View printButton = findViewById(R.id.btn_print);
        if (printButton != null) {
            printButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    printOverBT();
                }
            });
        }
        View fiscaliseButton = findViewById(R.id.btn_fiscalise);
        if (fiscaliseButton != null) {
            fiscaliseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    fiscaliseOverBT();
                }
            });
        }

        // The fiscal button is hidden right after its listener is set. INVISIBLE keeps its space
        // in the layout, but a hidden view cannot be tapped, so the fiscal screen cannot be opened
        // from here.
        fiscaliseButton.setVisibility(View.INVISIBLE);

        View setupbutton = findViewById(R.id.btn_setup);
        if (setupbutton != null) {
            setupbutton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    SettingsDialog.showDialog(MainActivity.this, logger);
                }
            });
        }
    }

    /**
     * Each tap starts a new DirectPrintActivity, which connects and prints by itself.
     */
    private void printOverBT() {
        startActivity(new Intent(this, DirectPrintActivity.class));
    }

    private void fiscaliseOverBT() {
        startActivity(new Intent(this, DirectFiscalPrintActivity.class));
    }
}
