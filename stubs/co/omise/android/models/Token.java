// Stand-in for Omise (co.omise:omise-android, billing; not served here): a card token, handed
// back by CreditCardActivity in its result. Only the members the app reads.
package co.omise.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Token implements Parcelable {

    public String id;
    public Card card;

    public Token() {
    }

    protected Token(Parcel in) {
        id = in.readString();
        card = in.readParcelable(Card.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(card, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
