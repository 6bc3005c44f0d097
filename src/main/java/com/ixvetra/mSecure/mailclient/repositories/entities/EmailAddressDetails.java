/*
 * A name and address pair, Serializable and stored by DataTypeConverter as part of a JSON list.
 * Either field may be null when unset.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import java.io.Serializable;

/** One sender or recipient of a mail. */
public class EmailAddressDetails implements Serializable {
    public String name;
    public String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
