/*
 * Shows the fre_about layout as the fragment's whole UI, keeping the inflated view in a public
 * field as well as returning it.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calteto.radiocovers.R;

public class AboutFragment extends Fragment {
        public View aboutView;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // A null parent means the layout's root gets no layout parameters from the container;
            // the fragment host attaches the returned view itself.
            aboutView = inflater.inflate(R.layout.fre_about, null);


            return aboutView;

        }

}
