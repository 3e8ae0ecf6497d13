/*
 * Lists a person's email addresses, one per row, and lets each row's share icon send a short
 * plain-text message naming the person and that email. shareData builds the message as HTML and
 * flattens it to text into strBodyText. It then launches an ACTION_SEND intent that also names the
 * email as the recipient.
 */
package com.TaldeTix.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.dataContainer.findPeopleResult.EmailAddress;
import com.TaldeTix.dataContainer.findPeopleResult.PhoneNumber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class findPeopleSearchEmail extends RecyclerView.Adapter<findPeopleSearchEmail.MyViewHolder> {

    private List<EmailAddress> emailAddresses;
    private String responseString;
    FragmentActivity activity;
    Context context;
    String fullName;
    List<PhoneNumber> phoneNumbers;
    /**
     * Holds the last built message; written and read only inside shareData.
     */
    String strBodyText;


    public findPeopleSearchEmail(FragmentActivity activity, List<EmailAddress> list,
                                 String responseString, String fullName) {
        this.emailAddresses = list;
        this.responseString = responseString;
        this.activity = activity;
        context = activity;
        this.fullName = fullName;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView full_email_tv;
        ImageView mail_share_img;


        public MyViewHolder(View view) {
            super(view);
            full_email_tv = view.findViewById(R.id.full_email_tv);
            mail_share_img = view.findViewById(R.id.mail_share_img);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.email_people_serach_result_design, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is captured by the share listener, which looks the email up again from the list
        // when tapped instead of using emailAdress.
        final EmailAddress emailAdress = emailAddresses.get(position);
        holder.full_email_tv.setText(emailAdress.getEmailAddress());

        holder.mail_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the tapped row's address. fullName must be non-null.
                shareData(emailAddresses.get(position).getEmailAddress(),
                        fullName.toUpperCase());

            }
        });

    }

    @Override
    public int getItemCount() {
        return emailAddresses.size();
    }

    /**
     * fullName arrives already upper-cased from the caller; upper-casing it again for the URL path
     * leaves it as it is.
     */
    public void shareData(String email, String fullName) {

        try {
            strBodyText = "I found this person using Lookup Hub! Is this info correct?<br/>" +
                    "Name: " + fullName + "<br/>Email: " + email +
                    "<br/><br/><br/><b>You can find the info here : " +
                    "<a href='http://www.lookup-hub.example/search'/>" +
                    "http://www.lookup-hub.example/search/" +
                    URLEncoder.encode(fullName.toUpperCase(), "UTF-8").toString() + "/All/Search" +
                    "</a></b><br/><br/>";

            // Flattening turns the br tags into line breaks and removes the bold and anchor tags,
            // leaving the link as plain text.
            strBodyText = Html.fromHtml(strBodyText).toString();

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this is not expected; if it ran, the previous
            // strBodyText, or null on the first share, would be sent.
            e.printStackTrace();
        }

        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // EXTRA_EMAIL, a list of recipients, pre-fills the recipient in apps that read it.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Lookup Hub");
        sendIntent.putExtra(Intent.EXTRA_TEXT, strBodyText);
        // Unlike the address share, no chooser wraps the intent; the system resolves it to an app
        // or asks the user itself.
        context.startActivity(sendIntent);
    }
}
