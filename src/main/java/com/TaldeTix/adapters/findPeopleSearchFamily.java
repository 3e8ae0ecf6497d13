/*
 * Lists a person's relatives, one text line each: first and last name, an age worked out from the
 * date of birth, then the raw date of birth after a colon. getAge accepts only strings that parse
 * strictly as M/d/yyyy and shows N/A for anything else. getDobYear and getCurrentYear supply the
 * two years it subtracts. Rows have no click handling.
 */
package com.TaldeTix.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.dataContainer.findPeopleResult.PhoneNumber;
import com.TaldeTix.dataContainer.findPeopleResult.RelativeSummery;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class findPeopleSearchFamily extends RecyclerView.Adapter<findPeopleSearchFamily.MyViewHolder> {

    private List<RelativeSummery> relativeSummeries;
    private String responseString;
    FragmentActivity activity;
    Context context;
    String fullName;
    private String TAG = getClass().getName();
    /**
     * Month and day may each be one or two digits; every parse here uses this pattern, so the
     * validity check and the age calculation agree.
     */
    private static final String DOB_FORMAT = "M/d/yyyy";
    List<PhoneNumber> phoneNumbers;
    String strBodyText;


    public findPeopleSearchFamily(FragmentActivity activity, List<RelativeSummery> list,
                                  String responseString, String fullName) {
        this.relativeSummeries = list;
        this.responseString = responseString;
        this.activity = activity;
        context = activity;
        this.fullName = fullName;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_family_persone_fullname_age;


        public MyViewHolder(View view) {
            super(view);

            txt_family_persone_fullname_age = view.findViewById(R.id.txt_family_persone_fullname_age);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family_people_serach_result_design, parent, false);

        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RelativeSummery relativeSummery = relativeSummeries.get(position);

        // The raw getDob value is appended even when the age shows N/A; a null date prints as the
        // text null.
        holder.txt_family_persone_fullname_age.setText(createPersonsDescription(relativeSummery)+ " : " + relativeSummery.getDob());

    }

    private String createPersonsDescription(RelativeSummery person) {
        if (person == null) {
            return "";
        }
        String dob = person.getDob();
        return String.format("%s %s - Age  %s", person.getFirstName(),
                person.getLastName(), getAge(dob));
    }

    /**
     * Age in completed years: the difference of calendar years, one less before this year's
     * birthday. Returns N/A for null or for any string that fails the strict M/d/yyyy check.
     */
    public String getAge(String dob) {
        if (!isValidDate(dob)) {
            return "N/A";
        }
        int currentYear = getCurrentYear();
        int dobYear = getDobYear(dob);
        Calendar birthday = Calendar.getInstance();
        // The string has already passed the strict check, so this lenient parse reads the same
        // date; the ParsePosition overload returns null on failure instead of throwing.
        birthday.setTime(new SimpleDateFormat(DOB_FORMAT).parse(dob.trim(), new ParsePosition(0)));
        // Moving the birthday into the current year lets after() tell whether it is still to come;
        // a birth year 30 years back with the birthday later this year gives 30 - 1 = 29.
        birthday.set(Calendar.YEAR, currentYear);
        return String.valueOf(currentYear - dobYear - (birthday.after(Calendar.getInstance()) ? 1 : 0));
    }

    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    private static boolean isValidDate(String dob) {
        if (dob == null) {
            return false;
        }
        SimpleDateFormat df = new SimpleDateFormat(DOB_FORMAT);
        // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32, which
        // lenient parsing would roll over; text after a valid date is still accepted, since
        // parse(String) need not consume the whole string.
        df.setLenient(false);
        try {
            df.parse(dob.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Returns 0 for an empty or unparsable string; getAge calls it only after isValidDate has
     * passed.
     */
    private int getDobYear(String dob) {
        if (TextUtils.isEmpty(dob)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DOB_FORMAT);
        Date date;
        try {
            date = sdf.parse(dob.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // The year is read by formatting the parsed date back with a yyyy pattern.
        return Integer.valueOf(new SimpleDateFormat("yyyy").format(date));
    }

    @Override
    public int getItemCount() {
        return relativeSummeries.size();
    }

}
