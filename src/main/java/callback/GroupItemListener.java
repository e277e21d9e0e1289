package callback;

import androidx.fragment.app.Fragment;

import model.Sticker;

/** The host of a sticker picker: a picked sticker, cancel or confirm, then the picker's removal. */
public interface GroupItemListener {
    void onStickerSelected(Sticker sticker, int position);

    void onPickerCancel();

    void onPickerConfirm();

    void onPickerDismiss(Fragment picker);
}
