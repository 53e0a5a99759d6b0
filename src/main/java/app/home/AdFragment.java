/*
 * Shows the fre_ad layout as the fragment's whole UI and keeps the inflated view in a public
 * field.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calteto.radiocovers.R;

public class AdFragment extends Fragment {
    public View adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null parent leaves the root without container layout parameters until
        // the host attaches it.
        adView = inflater.inflate(R.layout.fre_ad, null);


        return adView;
    }
}
