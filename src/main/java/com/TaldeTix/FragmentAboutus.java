/*
 * Builds the about screen and wires each row and icon to one action: opening the about-link
 * fragment, the store page, a feedback email, or sharing the store link by email, SMS, WhatsApp,
 * Facebook or Twitter. All wiring happens in onCreateView, which also sends one screen-view hit
 * and then fills in the version text through setAppversion. The view fields are assigned there and
 * read only by the listeners and setAppversion, so nothing may touch them before the view exists.
 * Both social share helpers ask the package manager for a matching installed app and open a web
 * page when none is found.
 */
package com.TaldeTix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class FragmentAboutus extends Fragment {
    RelativeLayout aboutus, rateapp, feedback;
    ImageView imgmail, imgmsg, imgwhatsapp, imgfacebook, imgtwitter;
    TextView textversion, aboutlbl;
    private Typeface tf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.about_us, container, false);

        textversion = view.findViewById(R.id.textversion);
        aboutlbl = view.findViewById(R.id.aboutlabal);
        // The font is loaded from the app's assets on every onCreateView; getActivity() is
        // non-null here because the fragment is attached while its view is built.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");

        aboutlbl.setTypeface(tf);

        aboutus = view.findViewById(R.id.relabout);
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the shared tabcontent container and adding the step to the back stack
                // lets the back button bring this screen back.
                FragmentAboutLink smsfrag = new FragmentAboutLink();
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                trans.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                trans.replace(R.id.tabcontent, smsfrag);
                trans.addToBackStack(null);
                trans.commit();
            }
        });

        rateapp = view.findViewById(R.id.relrate);
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent on an https URI opens whatever app handles that link,
                // usually the store app or a browser.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en"));
                startActivity(i);
            }
        });

        feedback = view.findViewById(R.id.relfeedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to email apps; createChooser
                // shows the picker even when the user has set a default.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@directory-app.example", null));
                i.putExtra(Intent.EXTRA_SUBJECT, "FindPeopleSearch Feedback");
                i.putExtra(Intent.EXTRA_TEXT, " ");
                startActivity(Intent.createChooser(i, "Send Email"));
            }
        });

        imgmail = view.findViewById(R.id.imgmail);
        imgmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is left empty so the user picks who to send the store link to.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "", null));
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Find People Search!");
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        "Find People Search: https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en");
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });

        imgmsg = view.findViewById(R.id.imgmessage);
        imgmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from startActivity, such as no app handling the SMS MIME type,
                // ends in a toast instead of a crash.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.putExtra("sms_body",
                            "Find People Search: https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        imgwhatsapp = view.findViewById(R.id.imgwhatsup);
        imgwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage pins the share to WhatsApp, so startActivity throws
                // ActivityNotFoundException when it is not installed; the catch turns that into a
                // toast.
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT,
                        "directory-app.example: https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en");
                try {
                    startActivity(waIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "Whatsapp have not been installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        imgfacebook = view.findViewById(R.id.imgfacebook);
        imgfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAppLinkViaFacebook();
            }
        });

        imgtwitter = view.findViewById(R.id.imgtwitter);
        imgtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAppLinkViatwitter();
            }
        });

        // One screen-view hit is sent each time onCreateView runs, so rebuilding the view after a
        // back-stack return counts again.
        Tracker t = Analytics.tracker(); // Get tracker.
        t.setScreenName("Aboutus screen");
        t.send(new HitBuilders.ScreenViewBuilder().build()); // Send a screen view.

        // Runs last because it writes into textversion, which is looked up above.
        setAppversion();
        return view;
    }

    /**
     * Reads the versionName of this app's own package; if the lookup throws NameNotFoundException,
     * the text keeps whatever the layout shows.
     */
    private void setAppversion() {
        String versionName = null;
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            textversion.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with the store link and lists every activity that accepts
     * it. It then pins the intent to the first match whose package starts with the Facebook app's
     * package name. With no match, the intent is replaced by a browser view of the web sharer
     * page.
     */
    private void shareAppLinkViaFacebook() {
        String urlToShare = "https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        // See if official Facebook app is found
        boolean facebookAppFound = false;
        // Flags of 0 return all matching activities, not only those marked as default.
        List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        // As fallback, launch sharer.php in a browser
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        startActivity(intent);
    }

    /**
     * Looks among the activities that accept a plain-text share for one in the Twitter app's
     * package. When found, setClassName targets that exact activity. Otherwise it opens the web
     * tweet page and shows a toast saying the app is missing.
     */
    private void shareAppLinkViatwitter() {
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT,
                "Find People Search: https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en");
        tweetIntent.setType("text/plain");

        PackageManager packManager = getActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
        // the ones an implicit startActivity can launch.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            // Fallback path: ACTION_VIEW on an https tweet URL opens in a browser or any app that
            // handles that link.
            Intent tweetIntent3 = new Intent();
            tweetIntent3.putExtra(Intent.EXTRA_TEXT, "Post to twitter");
            tweetIntent3.setAction(Intent.ACTION_VIEW);
            tweetIntent3.setData(Uri.parse("https://twitter.com/intent/tweet?text=message&via=profileName"));
            startActivity(tweetIntent3);
            Toast.makeText(getActivity(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }
}
