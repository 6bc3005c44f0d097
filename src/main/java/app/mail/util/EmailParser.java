/*
 * Decodes Base64 message text, splits raw address header values into EmailAddressDetails, and
 * orders labels with known system names first. All of this goes through a lazily created shared
 * instance.
 */
package app.mail.util;

import android.util.Base64;

import com.ixvetra.mSecure.mailclient.model.GMailLabel;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EmailParser {

    public static EmailParser instance = null;
    public static EmailParser getInstance() {
        if (instance == null) {
            instance = new EmailParser();
        }
        return instance;
    }

    /**
     * Any failure, such as malformed input, is caught and yields an empty string, so callers
     * cannot tell bad input from empty content.
     */
    public String decodeBase64(String base64Encoded) {
        String data = "";

        try {
            byte[] startTime = Base64.decode(base64Encoded, 10);
            data = new String(startTime, "UTF-8");
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Null input gives an empty list. Each piece is trimmed and stored as the email only; display
     * names are dropped.
     */
    public List<EmailAddressDetails> parseAddressList(String addressList) {
        ArrayList addressWithNameList;
        if (addressList != null) {
            // Split on commas that are not inside a quoted display name
            String[] addressArray = addressList.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
            addressWithNameList = new ArrayList();
            String[] addresses = addressArray;
            int length = addressArray.length;

            for(int i = 0; i < length; ++i) {
                String address = addresses[i];
                // Keep only the part between angle brackets, e.g. "Name <mail>"
                if (address.contains("<")) {
                    address = address.substring(address.indexOf("<") + 1, address.indexOf(">"));
                }

                EmailAddressDetails emailAddr = new EmailAddressDetails();
                emailAddr.setEmail(address.trim());
                addressWithNameList.add(emailAddr);
            }

            return addressWithNameList;
        } else {
            addressWithNameList = new ArrayList();
            return addressWithNameList;
        }
    }

    /**
     * Labels whose names are in the fixed list come first, in that list's order, because the
     * TreeMap sorts by list index. All other labels follow in input order. Two labels with the
     * same known name share a key, so only the later one is kept.
     */
    public ArrayList<GMailLabel> sortLabels(ArrayList<GMailLabel> labels)
    {

        ArrayList<GMailLabel> sortedList = new ArrayList<>();

        ArrayList<GMailLabel> userLabelType = new ArrayList<>();

        Map<Integer, GMailLabel> map = new TreeMap<>();

        List<String> labelList = Arrays.asList(
                "Personal",
                "Updates",
                "Social",
                "Promotions",
                "Forums",
                "Inbox",
                "Sent",
                "Draft",
                "Trash",
                "Spam",
                "Important",
                "Starred"
        );
        for(GMailLabel label :labels)
        {
            if (labelList.indexOf(label.getLabelName()) != -1)
            {
                map.put(labelList.indexOf(label.getLabelName()), label);
                continue;
            }

            userLabelType.add(label);
        }

        sortedList.addAll(map.values());
        sortedList.addAll(userLabelType);
        return sortedList;
    }

}
