/*
 * Holds a member's id, email and full name, each set through its own setter; all three start null.
 */
package com.TaldeTix.pojo;

/**
 * The member a login answered with.
 */
public class LoginPojo {
    private String id, email, fullname;

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
