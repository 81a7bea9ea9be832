/*
 * A comment row wrapping an EditText whose editability and text watcher are fixed at construction.
 * setOpmerking stores the comment and redraws. The field is filled with the comment's content, or
 * an empty string when the comment is null. The field is enabled and the watcher attached only
 * when the row is editable. getOpmerking returns what is typed now, not the stored comment, and
 * requestFocus moves focus to the field and asks App to show the keyboard.
 */
package nl.brabezo.parnassys.leerkracht.view.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.annotation.AttachView;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.SimpleTextWatcher;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOpmerking;

public class AbsentieOpmerkingViewHolder extends AbsentieViewHolder{

    @AttachView(R.id.absentie_opmerking)
    private EditText opmerkingEditText;

    private boolean isEditable;

    private SimpleTextWatcher watcher;

    private VOpmerking opmerking;

    public AbsentieOpmerkingViewHolder(ViewGroup parent, boolean isEditable, SimpleTextWatcher watcher) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absentie_detail_opmerking, parent, false));
        this.isEditable = isEditable;
        this.watcher = watcher;
    }

    /**
     * Replaces the watcher that later updates use; it is not attached until update runs.
     */
    public void setWatcher(SimpleTextWatcher watcher) {
        this.watcher = watcher;
    }

    public void setOpmerking(VOpmerking opmerking) {
        this.opmerking = opmerking;
        update();
    }

    public String getOpmerking() {
        return opmerkingEditText.getText().toString();
    }

    public void requestFocus() {
        opmerkingEditText.requestFocus();
        App.get().showKeyboard(opmerkingEditText);
    }

    @Override
    public void update() {
        super.update();
        opmerkingEditText.setText(opmerking != null ? opmerking.getInhoud() : "");
        opmerkingEditText.setEnabled(isEditable);
        // The watcher is detached first so that repeated updates attach it only once.
        opmerkingEditText.removeTextChangedListener(watcher);
        if (isEditable) opmerkingEditText.addTextChangedListener(watcher);
    }
}
