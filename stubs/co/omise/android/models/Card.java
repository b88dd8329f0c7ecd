// Stand-in for Omise (co.omise:omise-android, billing; not served here): the card that a token
// stands for. Only the members the app reads.
package co.omise.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable {

    public String id;

    public Card() {
    }

    protected Card(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
