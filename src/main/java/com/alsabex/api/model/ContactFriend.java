/*
 * Serializable holder for a contact's first name, last name and phone numbers, with a toString for
 * logging.
 */
package com.alsabex.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactFriend implements Serializable {
    public final String firstName;
    public final String lastName;
    public final List<String> numbers;
    public ContactFriend(String firstName, String lastName, ArrayList<String> numbers) {
        this.firstName = firstName;
        this.lastName = lastName;
        // The passed list is kept by reference, so later changes to it show through numbers.
        this.numbers = numbers;
    }
    @Override
    public final String toString() {
        return "ContactFriend{" + "firstName='" + firstName + '\'' + ", lastName='" + lastName + '\'' + ", numbers=" + numbers + '}';
    }
}
