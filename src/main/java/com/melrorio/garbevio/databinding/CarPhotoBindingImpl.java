/*
 * Binds a car profile's photo to one ImageView: the image source comes from the profile's
 * observable photo Uri, and the view's visibility comes from its photo command. The setter, the
 * Uri field and the command each record a bit in dirtyFlags. executeBindings later reads and
 * clears those bits in one locked step, re-registers observers on whatever objects the profile now
 * returns, and updates only the view properties whose bits were set. Observer slot 0 is the Uri
 * field, 1 the profile and 2 the command.
 */
package com.melrorio.garbevio.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.profile.car.CarProfileViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;

public class CarPhotoBindingImpl extends CarImageBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final RelativeLayout container;
    /**
     * Bit 0x1 marks the photo Uri field, 0x2 the profile, 0x4 the command and 0x8 a full rebind;
     * starting at -1L makes hasPendingBindings true before any binding pass has run.
     */
    private long dirtyFlags = -1L;

    public CarPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root to collect two views: the RelativeLayout at index 0 and the
        // ImageView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private CarPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots that onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // invalidateAll sets only bit 0x8, which both masks in executeBindings include, so the
        // first pass binds both the image source and the visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangePhotoUri(ObservableField<Uri> PhotoUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Although named for car info, this handler serves slot 2, which executeBindings attaches to
     * the photo command, and so it sets bit 0x4.
     */
    private boolean onChangeCarInfo(ActionState CarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCar(CarProfileViewModel Car, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoUri((ObservableField<Uri>) object, fieldId);
            case 2 :
                return onChangeCarInfo((ActionState) object, fieldId);
            case 1 :
                return onChangeCar((CarProfileViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setCarProfile(CarProfileViewModel CarProfile) {
        // Moving slot 1 to the new profile routes that profile's later change notifications to
        // onChangeCar.
        updateRegistration(1, CarProfile);
        this.carProfile = CarProfile;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(226);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (226 == variableId) {
            setCarProfile((CarProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarProfileViewModel carProfile = this.carProfile;
        Uri photoUriGet = null;
        ActionState photoCommand = null;
        ObservableField<Uri> photoUri = null;
        // Mask 0xb is 0x1|0x2|0x8 and 0xe is 0x2|0x4|0x8. A Uri change alone (0x1) only reloads
        // the image, a command change alone (0x4) only updates visibility, and a new profile or a
        // full rebind does both.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (carProfile != null) {
                    // read carProfile.photoUri
                    photoUri = carProfile.getPhotoUri();
                }
                // Slot 0 is re-pointed on each such pass at the field the current profile returns,
                // so Uri changes are watched on that field rather than on one from an earlier
                // profile.
                updateRegistration(0, photoUri);
    
                if (photoUri != null) {
                    // read carProfile.photoUri.get()
                    photoUriGet = photoUri.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (carProfile != null) {
                    // read carProfile.photoCommand
                    photoCommand = carProfile.getPhotoCommand();
                }
                // Slot 2 follows the current command the same way, feeding onChangeCarInfo.
                updateRegistration(2, photoCommand);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.image, photoCommand);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null profile or field, photoUriGet stays null, and loadImage still receives
            // the ic_lock_36dp drawable, resolved through AppCompatResources from the image's
            // context.
            BindingAdapters.loadImage(this.image, photoUriGet, androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(),
              R.drawable.ic_lock_36dp));
        }
    }

}
