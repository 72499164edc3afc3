/*
 * Holds a list of interfering names that Gson maps to and from the JSON key "interfering"; the
 * list is stored and returned as given, not copied.
 */
package ua.com.weldemex.wifivr.datacontainer;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class inerfnetspojo {

    @SerializedName("interfering")
    private ArrayList<String> interfering;

    public inerfnetspojo(ArrayList<String> interfering) {
        this.interfering = interfering;
    }

    public ArrayList<String> getInterfering() {
        return interfering;
    }

    public void setInterfering(ArrayList<String> interfering) {
        this.interfering = interfering;
    }

}
