/*
 * Lists a person's phone numbers with company and phone type, and gives each row two actions. The
 * add-contact icon opens the system insert-contact screen filled with the name, the number
 * formatted as (XXX)XXX-XXXX and the first of the person's addresses. The call icon opens a dialog
 * offering Call or Message. Call dials the raw number if the device has telephony and CALL_PHONE
 * is granted. Message opens an SMS composer whose plain-text body openCallDetailes builds into
 * strBodyText before the dialog is shown.
 */
package com.TaldeTix.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TaldeTix.R;
import com.TaldeTix.dataContainer.findPeopleResult.Address;
import com.TaldeTix.dataContainer.findPeopleResult.PhoneNumber;

import java.net.URLEncoder;
import java.util.List;

public class findPeopleSearchNumber extends RecyclerView.Adapter<findPeopleSearchNumber.MyViewHolder> {

    private List<PhoneNumber> phoneNumbers;
    private String responseString;
    FragmentActivity activity;
    Context context;
    private List<Address> addressList;
    String fullName;
    /**
     * Written each time openCallDetailes runs and read when Message is chosen, so it holds the
     * text for the most recently opened dialog.
     */
    String strBodyText;


    public findPeopleSearchNumber(FragmentActivity activity, List<PhoneNumber> list,
                                  String responseString, List<Address> addressList, String fullName) {
        this.phoneNumbers = list;
        this.responseString = responseString;
        this.activity = activity;
        context = activity;
        this.addressList = addressList;
        this.fullName = fullName;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView full_number_tv, company_addresses_tv, company_phonetype_tv;
        ImageView add_contact_img, call_img;


        public MyViewHolder(View view) {
            super(view);
            full_number_tv = view.findViewById(R.id.full_number_tv);
            company_addresses_tv = view.findViewById(R.id.company_addresses_tv);
            company_phonetype_tv = view.findViewById(R.id.company_phonetype_tv);
            add_contact_img = view.findViewById(R.id.add_contact_img);
            call_img = view.findViewById(R.id.call_img);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.number_people_serach_result_design, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PhoneNumber phoneNumber = phoneNumbers.get(position);
        // Concatenating with an empty string shows a null value as the text null instead of
        // throwing.
        holder.full_number_tv.setText("" + phoneNumber.getPhoneNumber());
        holder.company_addresses_tv.setText("" + phoneNumber.getCompany());
        holder.company_phonetype_tv.setText("" + phoneNumber.getPhoneType());

        holder.add_contact_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every number is paired with the first address, not one matched to the number,
                // and with none when the person has no address.
                addContact(fullName, phoneNumber.getPhoneNumber(),
                        addressList.isEmpty() ? "" : addressList.get(0).getFullAddress());
            }
        });

        holder.call_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCallDetailes(phoneNumber.getPhoneNumber(), fullName, addressList.isEmpty() ? "" : addressList.get(0).getFullAddress());
            }
        });

    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    public void addContact(String fullName, String phoneNumber, String fullAddress) {
        // Null or empty input gives an empty string. A number shorter than 6 characters is kept as
        // it is.
        String formattedPhoneNumber = phoneNumber;

        // format as (XXX)XXX-XXXX
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // Example: 5551234567 becomes (555)123-4567; a six-character number ends with a bare
            // dash, since the tail from index 6 is empty.
            formattedPhoneNumber = phoneNumber.length() < 6 ? phoneNumber : "(" + phoneNumber.substring(0, 3) + ")" + phoneNumber.substring(3, 6) + "-"
                    + phoneNumber.substring(6, formattedPhoneNumber.length());
        } else {
            formattedPhoneNumber = "";
        }

        // The insert action opens the contacts app's new-contact editor with these fields filled
        // in; nothing is saved until the user confirms there.
        Intent i = new Intent(ContactsContract.Intents.Insert.ACTION);
        i.setType(ContactsContract.Contacts.CONTENT_TYPE);
        i.putExtra(ContactsContract.Intents.Insert.NAME, fullName);
        i.putExtra(ContactsContract.Intents.Insert.PHONE, formattedPhoneNumber);
        i.putExtra(ContactsContract.Intents.Insert.POSTAL, fullAddress);
        // This extra asks the contacts editor to finish after saving so the user comes back here;
        // it is only added on API levels above 14.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            i.putExtra("finishActivityOnSaveCompleted", true);
        context.startActivity(i);

    }

    private void openCallDetailes(final String phone, String fullName, String fullAddress) {

        String formattedPhoneNumber = phone;
        if (phone != null && !phone.equals("")) {
            // As in addContact, a phone shorter than 6 characters is kept as it is.
            formattedPhoneNumber = phone.length() < 6 ? phone : "(" + phone.substring(0, 3) + ")" + phone.substring(3, 6) + "-"
                    + phone.substring(6, formattedPhoneNumber.length());
        } else {
            formattedPhoneNumber = "";
        }

        try {
            // The SMS body shows the formatted number, while the URL path encodes the field
            // this.fullName, which the only caller also passes in as the fullName parameter.
            strBodyText = "Hey " + fullName + "...I found your info using lookup-hub.example<br/><br/>Is this info correct?<br/>Name: "
                    + fullName + "<br/>Address: " + fullAddress + "<br/>" + formattedPhoneNumber +
                    "<br/><b>You can find the info here : " +
                    "<a href='http://www.lookup-hub.example/search'/>" +
                    "http://www.lookup-hub.example/search/" +
                    URLEncoder.encode(this.fullName) + "/All/Search</a></b><br/><br/>";
            strBodyText = String.valueOf(Html.fromHtml(strBodyText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chosen list index drives the switch below: 0 for Call, 1 for Message.
        String[] people = {"Call", "Message"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Option")
                .setItems(people, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Devices without telephony get a toast instead of a call intent.
                                if (activity.getApplicationContext().getPackageManager().hasSystemFeature(
                                        PackageManager.FEATURE_TELEPHONY)) {
                                    // The tel URI carries the number as stored, not the bracketed
                                    // form used in the SMS body and the contact.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    // Without a granted CALL_PHONE permission the handler returns
                                    // before the explicit dismiss, without calling and without
                                    // asking for the permission.
                                    if (ActivityCompat.checkSelfPermission(context,
                                            android.Manifest.permission.CALL_PHONE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, "Not supports calling.", Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                                break;
                            case 1:
                                // The sms scheme with the sms_body extra opens a messaging app
                                // addressed to this number with the message prefilled.
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                                sendIntent.putExtra("sms_body", strBodyText);
                                context.startActivity(sendIntent);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
    }

}
