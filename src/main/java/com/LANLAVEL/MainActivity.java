/*
 * Hosts every screen in one container and routes between them by number. A caller pushes the
 * current number onto GlobalData.backStack, sets GlobalData.currentFragment, then calls
 * loadFragmentWithBundle. That method maps the number to a new fragment, replaces the container
 * and records the transaction on the FragmentManager back stack. goBack pops both stacks together
 * so they stay in step, and restores the home toolbar and title when it lands on HOME.
 */
package com.LANLAVEL;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.LANLAVEL.Fragment.DocumentModule.DocumentFeedbackFragment;
import com.LANLAVEL.Fragment.DocumentModule.DocumentListFragment;
import com.LANLAVEL.Fragment.DocumentModule.DocumentViewerFragment;
import com.LANLAVEL.Fragment.DocumentModule.Document_Detail_fragment;
import com.LANLAVEL.Fragment.SpeakerDetailFragment;
import com.LANLAVEL.Util.GlobalData;

/**
 * The home screen: the toolbar and the container in which each numbered screen is shown.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Screen numbers kept in GlobalData.currentFragment and backStack; they are not consecutive,
     * and only these five map to a fragment.
     */
    public static final int HOME = 0, DOCUMENT_DETAIL = 16, DOCUMENT_VIEWER = 17, SPEAKER_DETAIL = 24, DOCUMENT_FEEDBACK = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GlobalData.currentFragment = HOME;
        // GlobalData fields are static and last as long as the process, so a back path left by an
        // earlier instance of this activity is cleared here.
        GlobalData.backStack.clear();
        updateToolbar(true);
        // Shows HOME with no arguments.
        loadFragment();
    }

    /**
     * The home screen shows no back arrow; every other screen does.
     */
    public void updateToolbar(boolean isHome) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isHome);
    }

    public void loadFragment() {
        loadFragmentWithBundle(null);
    }

    /**
     * Shows the screen numbered GlobalData.currentFragment, with the bundle as its arguments.
     */
    public void loadFragmentWithBundle(Bundle bundle) {
        Fragment fragment;
        switch (GlobalData.currentFragment) {
            case HOME:
                fragment = new DocumentListFragment();
                break;
            case DOCUMENT_DETAIL:
                fragment = new Document_Detail_fragment();
                break;
            case DOCUMENT_VIEWER:
                fragment = new DocumentViewerFragment();
                break;
            case SPEAKER_DETAIL:
                fragment = new SpeakerDetailFragment();
                break;
            case DOCUMENT_FEEDBACK:
                fragment = new DocumentFeedbackFragment();
                break;
            default:
                // An unmapped number returns without a transaction, so the current fragment stays
                // on screen.
                return;
        }
        // A null bundle is allowed; the fragment then has no arguments.
        fragment.setArguments(bundle);
        // Even the first, home transaction is added to the back stack, so the FragmentManager
        // holds one more entry than GlobalData.backStack. For example, home alone is 1 and 0, and
        // after opening a document it is 2 and 1.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Returns to the screen on top of GlobalData.backStack, as it was left.
     */
    public void goBack() {
        // With nothing pushed, the activity finishes instead of popping its own home transaction,
        // which would leave the container empty.
        if (GlobalData.backStack.isEmpty()) {
            finish();
            return;
        }
        // Both stacks pop together to keep that one-entry offset, and currentFragment changes
        // first because the toolbar update below reads it.
        GlobalData.currentFragment = GlobalData.backStack.pop();
        getSupportFragmentManager().popBackStack();
        updateToolbar(GlobalData.currentFragment == HOME);
        if (GlobalData.currentFragment == HOME) {
            // Only home's title is reset here; screens such as the viewer and speaker detail set
            // their own title when their view is built.
            setTitle(R.string.app_name);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow and the back key share goBack, so both follow the same back path.
        goBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
