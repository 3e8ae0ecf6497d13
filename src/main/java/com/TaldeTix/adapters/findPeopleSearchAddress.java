/*
 * Shows one person's addresses as a list and lets each row open a map or be shared. Tapping a row
 * or its map icon adds a StreetMapFragment over the tab content. That fragment gets the raw
 * response string, the person index and the tapped address index. The share icon passes the row's
 * address parts, the first email and the upper-cased name to shareData. shareData builds an HTML
 * message, flattens it to plain text and opens a share chooser, keeping the message in the
 * strBodyText field between building and sending.
 */
package com.TaldeTix.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.dataContainer.findPeopleResult.Address;
import com.TaldeTix.dataContainer.findPeopleResult.EmailAddress;
import com.TaldeTix.dataContainer.findPeopleResult.PhoneNumber;
import com.TaldeTix.fragment.StreetMapFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class findPeopleSearchAddress extends RecyclerView.Adapter<findPeopleSearchAddress.MyViewHolder> {

    private List<Address> personList;
    private String responseString;
    FragmentActivity activity;
    /**
     * Passed on unchanged to the map fragment as positionPeople; the adapter never uses it to pick
     * its own data.
     */
    int positionPeople = 0;
    List<EmailAddress> emailAddresses;
    Context context;
    String fullName;
    List<PhoneNumber> phoneNumbers;
    /**
     * Written by shareData just before it is put into the intent; when encoding throws, the
     * assignment never happens and the previous value is sent.
     */
    String strBodyText;


    public findPeopleSearchAddress(FragmentActivity activity, List<Address> list, String responseString, int positionPeople,
                                   String fullName, List<PhoneNumber> phoneNumbers, List<EmailAddress> emailAddresses) {
        this.personList = list;
        this.responseString = responseString;
        this.activity = activity;
        context = activity;
        this.positionPeople = positionPeople;
        this.fullName = fullName;
        this.emailAddresses = emailAddresses;
        this.phoneNumbers = phoneNumbers;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView full_addresss_tv;
        RelativeLayout address_rel_fullsell;
        ImageView map_indicator_btn_img, share_btn_img;


        public MyViewHolder(View view) {
            super(view);
            full_addresss_tv = view.findViewById(R.id.full_addresss_tv);
            map_indicator_btn_img = view.findViewById(R.id.map_indicator_btn_img);
            share_btn_img = view.findViewById(R.id.share_btn_img);
            address_rel_fullsell = view.findViewById(R.id.address_rel_fullsell);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addresses_people_serach_result_design, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each row reads its Address by adapter position; person and position are captured by the
        // click listeners below, so each listener refers to the row as it was when bound.
        final Address person = personList.get(position);
        holder.full_addresss_tv.setText(person.getFullAddress());

        holder.address_rel_fullsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the raw response and two indexes are passed, not the Address itself; the
                // row index is this list's position, so tapping the third row sends
                // positionAddresses 2.
                bundle.putString("responseString", responseString);
                bundle.putInt("positionPeople", positionPeople);
                bundle.putInt("positionAddresses", position);

                StreetMapFragment mFragment = new StreetMapFragment();
                mFragment.setArguments(bundle);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The first pair animates the map in and the list out; the second pair plays when
                // Back pops the map fragment.
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left);
                // add keeps the list fragment underneath instead of replacing it; each tap adds a
                // new fragment under the same class-name tag.
                fragmentTransaction.add(R.id.tabcontent, mFragment, mFragment.getClass().getName());
                // Putting the transaction on the back stack lets Back remove the map and show the
                // list again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Does exactly what the row listener does, so the icon and the rest of the row open the
        // same map.
        holder.map_indicator_btn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("responseString", responseString);
                bundle.putInt("positionPeople", positionPeople);
                bundle.putInt("positionAddresses", position);

                StreetMapFragment mFragment = new StreetMapFragment();
                mFragment.setArguments(bundle);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left);
                fragmentTransaction.add(R.id.tabcontent, mFragment, mFragment.getClass().getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        holder.share_btn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs a non-null fullName. The first email, if any, is shared whichever address
                // row was tapped.
                shareData(emailAddresses.isEmpty() ? "" : emailAddresses.get(0).getEmailAddress(), fullName.toUpperCase(),
                        person.getCity(), person.getState(), person.getZip(), person.getFullAddress());

            }
        });

    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public void shareData(String email, String fullName, String adress_city, String adress_state, String adress_zip, String adress_full_adress) {

        try {

            // The body is written as HTML so line breaks and bold can be expressed, then flattened
            // below; a name with a space such as AB CD is encoded as AB+CD in the search path.
            strBodyText = "I found this person using Lookup Hub! Is this info correct?<br/>" +
                    "Name: " + fullName + "<br/>Email: " + email +
                    "<br/>Address: " + adress_full_adress +
                    "<br/>" + adress_city + " " + adress_state + " " + adress_zip +
                    "<br/><br/><b>You can find the info here : " +
                    "<a href='http://www.lookup-hub.example/search'/>" +
                    "http://www.lookup-hub.example/search/" +
                    URLEncoder.encode(fullName.toUpperCase(), "UTF-8").toString() + "/All/Search" +
                    "</a></b><br/><br/>";

            // Html.fromHtml drops the tags and turns each br into a line break; toString keeps
            // only the text, so the receiver sees the visible link text but no anchor markup.
            strBodyText = Html.fromHtml(strBodyText).toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A plain-text send wrapped in a chooser, so the user picks the target app each time
        // instead of a default handler.
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Lookup Hub");
        sendIntent.putExtra(Intent.EXTRA_TEXT, strBodyText);
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}
