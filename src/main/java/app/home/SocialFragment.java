/*
 * Shows a row of social icons and turns each tap into an outside intent. onCreateView inflates the
 * layout, reads the Facebook link from resources and registers this fragment as the one click
 * listener for all eight icons, so it must run before any click. onClick picks a branch by
 * comparing the clicked view with the stored icon fields. YouTube, web, Twitter and email read
 * their target from the icon's view tag; the other branches use resources or fixed package names.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calteto.radiocovers.R;

/**
 * Social media links. Each icon fires an intent for its respective channel
 */
public class SocialFragment extends Fragment implements View.OnClickListener {
    public ImageView facebookIcon;
    /**
     * Read by getFacebookUrl: the tag is the web link from resources and also the href inside the
     * app link, while the page id is used only for app versions below the threshold.
     */
    public String facebookTag;
    public String facebookPageId;

    public ImageView instagramIcon;
    public ImageView youtubeIcon;

    public ImageView messageIcon;
    public ImageView webIcon;
    public ImageView whatsappIcon;
    public ImageView twitterIcon;
    public ImageView emailIcon;
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fre_social, null);

        facebookTag = getActivity().getResources().getString(R.string.face_tag);
        facebookPageId = "";
        facebookIcon = view.findViewById(R.id.fb);
        instagramIcon = view.findViewById(R.id.instagram);
        youtubeIcon = view.findViewById(R.id.youtube);
        messageIcon = view.findViewById(R.id.message);
        webIcon = view.findViewById(R.id.web);
        whatsappIcon = view.findViewById(R.id.whatsapp);
        twitterIcon = view.findViewById(R.id.twitter);
        emailIcon = view.findViewById(R.id.email);

        webIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        emailIcon.setOnClickListener(this);
        whatsappIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);

        return view;
    }

    public String getFacebookUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + facebookTag;
            } else { //older versions of fb app
                return "fb://page/" + facebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookTag; //normal web url
        }
    }

    @Override
    public void onClick(View v) {
        // The outer catch prints and drops any failure. Examples are ActivityNotFoundException
        // when no app handles an intent, or NullPointerException when an icon has no tag.
        try {
            // Matching is by identity against the fields set in onCreateView, so any other view
            // falls through every branch and does nothing.
            if (v == facebookIcon) {
                String urlTag = facebookTag;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If the lookup throws, urlTag keeps the plain facebookTag and the tap still opens
                // the web link.
                try {
                    urlTag = this.getFacebookUrl(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setData(Uri.parse(urlTag));
                startActivity(intent);
            } else if (v == youtubeIcon) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the URI stored as the icon's tag; toString throws if no tag is set, and
                // the outer catch absorbs it.
                intent.setData(Uri.parse(v.getTag().toString()));
                startActivity(intent);
            } else if (v == messageIcon) {
                // The store link is built from the package_name resource and handed to the SMS
                // composer as its body; the intent has a type but no data URI.
                String storeLink  = "https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.package_name);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("sms_body", storeLink);
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
            } else if (v == instagramIcon) {
                Uri uri = Uri.parse(getResources().getString(R.string.instagram_tag));
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting to the Instagram package makes startActivity throw when the app is
                // absent, and the inner catch turns that into a toast with no browser fallback.
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else if (v == webIcon) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(v.getTag().toString()));
                startActivity(intent);
            } else if (v == whatsappIcon) {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                String text = "The text you wanted to share";

                // Limited to the WhatsApp package, so an absent app raises
                // ActivityNotFoundException and the toast is shown.
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                try {
                    startActivity(waIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else if (v == twitterIcon) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String tag = v.getTag().toString();
                // The package lookup only chooses a branch: both branches open the tag with a
                // plain ACTION_VIEW, so the system picks the handler either way.
                try {
                    getActivity().getPackageManager()
                            .getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(tag));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(tag));
                    startActivity(intent);
                }
            } else if (v == emailIcon) {
                // Builds a mailto URI from the tag with a fixed subject; a tag x gives
                // mailto:x?subject=Feedback.
                String uriText = "mailto:" + v.getTag().toString()
                        + "?subject=" + "Feedback";
                Uri uri = Uri.parse(uriText);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
