/*
 * Carries the state of a port-in request: status, porting number, donor networks, start dates,
 * country code and an authorisation form URL. Most fields are public and mutable, while the two
 * lists, the scheduled flag and the available activation date are fixed at construction. A static
 * helper looks up a donor network name by index.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PortInState implements Serializable {

    public static class DonorNetwork implements Serializable {

        public final String name;
        public final String code;

        public DonorNetwork(String aCode, String aName) {
            code = aCode;
            name = aName;
        }

    }

    public String status;

    public DonorNetwork currentDonorNetwork;

    public String countryCode;

    public boolean isPostPaid;

    public String portingNumber;

    public Date startDate;

    public String reason;

    public final List<DonorNetwork> donorNetworkList;

    public final List<Date> startDates;

    public String authFormUrl;

    public boolean isDocsSelected;

    public final boolean isScheduled;

    public final Date availableActivationDate;

    /**
     * isPostPaid and isDocsSelected are not set here, so they start false until assigned; the two
     * raw ArrayList arguments are stored as given, not copied.
     */
    public PortInState(String aStatus, String aPortingNumber,
        DonorNetwork aCurrentDonorNetwork, Date aStartDate,
        String aReason, ArrayList aDonorNetworkList,
        ArrayList aStartDates, String aCountryCode, String aAuthFormUrl,
        boolean aIsScheduledBoolean, Date aAvailableActivationDate) {
        status = aStatus;
        currentDonorNetwork = aCurrentDonorNetwork;
        portingNumber = aPortingNumber;
        startDate = aStartDate;
        reason = aReason;
        donorNetworkList = aDonorNetworkList;
        startDates = aStartDates;
        countryCode = aCountryCode;
        authFormUrl = aAuthFormUrl;
        isScheduled = aIsScheduledBoolean;
        availableActivationDate = aAvailableActivationDate;
    }

    /**
     * The caller must keep aIndex below the list size, since only emptiness and a negative index
     * are checked before get. Example: with three networks, index 1 gives the second name and
     * index -1 gives aDefaultValue.
     */
    public static String getDonorNetworkName(int aIndex, String aDefaultValue,
        List<DonorNetwork> aDonorNetworkList) {

        String name;

        //If the list has entries and the index is not negative, take the name at that index
        //otherwise return the given default value
        if (aDonorNetworkList.size() > 0 && aIndex >= 0) {
            final DonorNetwork network = aDonorNetworkList.get(aIndex);
            name = network.name;
        } else {
            name = aDefaultValue;
        }

        return name;
    }

}
