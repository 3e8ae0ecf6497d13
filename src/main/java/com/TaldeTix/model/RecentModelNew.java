/*
 * Holds one saved search of the new screen as text fields, plus two mutable row flags. The search
 * values are set only by the constructor and then only read. flag can be changed later through
 * setFlag. checked is not a constructor argument, so a freshly built entry starts unchecked until
 * setChecked runs.
 */
package com.TaldeTix.model;

/**
 * One search of the new search screen, as the Recent tab stores it (Gson) and runs it again.
 * flag 1 shows the row's check box.
 */
public class RecentModelNew {
    /**
     * Every search value is kept as text, age and birth date included, so any checks on their
     * format fall to whoever reads them.
     */
    private String name, mName, lName, age, state, selectedState, time, date, email, phone,
            address, city, otherLastName, brithdate, ssn;
    /**
     * The only constructor value that can change afterwards, through setFlag.
     */
    private int flag;
    /**
     * Starts false; it is set only through setChecked and is not a constructor argument.
     */
    private boolean checked;

    public RecentModelNew(String name, String mName, String lName, String age, String state,
                          String selectedState, String time, String date, String email, String phone,
                          String address, String city, String otherLastName, String brithdate,
                          String ssn, int flag) {
        this.name = name;
        this.mName = mName;
        this.lName = lName;
        this.age = age;
        this.state = state;
        this.selectedState = selectedState;
        this.time = time;
        this.date = date;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.otherLastName = otherLastName;
        this.brithdate = brithdate;
        this.ssn = ssn;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getmName() {
        return mName;
    }

    public String getlName() {
        return lName;
    }

    public String getAge() {
        return age;
    }

    /** The state code sent in the URL. */
    public String getState() {
        return state;
    }

    /** The state as the spinner showed it. */
    public String getSelectedState() {
        return selectedState;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getBrithdate() {
        return brithdate;
    }

    public String getSsn() {
        return ssn;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
