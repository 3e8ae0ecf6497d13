// Stand-in for the EditCard library: an EditText for a card number that gives the typed digits and names the
// card type from their prefix.
package morxander.editcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditCard extends EditText {

    public EditCard(Context context) {
        super(context);
    }

    public EditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCardNumber() {
        return getText().toString().replaceAll("[^0-9]", "");
    }

    public String getCardType() {
        String number = getCardNumber();
        if (number.matches("4.*")) {
            return "Visa";
        } else if (number.matches("(5[1-5]|222[1-9]|22[3-9][0-9]|2[3-6][0-9][0-9]|27[01][0-9]|2720).*")) {
            return "MasterCard";
        } else if (number.matches("3[47].*")) {
            return "American_Express";
        } else if (number.matches("(6011|65|64[4-9]).*")) {
            return "Discover";
        } else if (number.matches("(35|2131|1800).*")) {
            return "JCB";
        } else if (number.matches("(30[0-5]|36|38).*")) {
            return "Diners_Club";
        }
        return "UNKNOWN";
    }
}
