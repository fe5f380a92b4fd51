/*
 * Wraps one Car for a list row. It exposes name strings, two ActionState commands that hand the
 * row back to CarListViewModel, and a search match that ignores accents and punctuation.
 */
package com.melrorio.garbevio.ui;

import android.text.TextUtils;

import com.melrorio.garbevio.car.authorized.CarListViewModel;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class CarItemViewModel extends BaseViewModel {

    private final Car car;
    private final ActionState lockCommand;
    private final ActionState unlockCommand;

    private final CarListViewModel carController;


    public CarItemViewModel(ActionHandler actionHandler, UserSettings settings,
                            Car car, CarListViewModel carController) {
        super(settings, actionHandler);

        this.car = car;
        this.carController = carController;

        // lockCommand calls carController.pickCar and unlockCommand calls toggleFavorite, each
        // passing this row model, so the list view model decides what happens.
        lockCommand = new ActionState(this::lockCar);
        unlockCommand = new ActionState(this::unlockCar);
    }


    private void lockCar() {
        carController.pickCar(this);
    }

    private void unlockCar() {
        carController.toggleFavorite(this);
    }


    public Car getCar() {
        return car;
    }

    /**
     * The model name is added only when the nick is non-empty. The registration follows after ", "
     * only if the model was added. Example: nick "Red", model "Model A", registration "1AB2345"
     * gives "Model A, 1AB2345"; with no nick it gives "1AB2345"; with neither it gives "".
     */
    public String getFullName() {
        StringBuilder name = new StringBuilder();

        boolean modelPrinted = false;
        if (!TextUtils.isEmpty(car.getNick())) {
            name.append(car.getFullModelName());
            modelPrinted = true;
        }

        if (!TextUtils.isEmpty(car.getRegistrationId())) {
            if (modelPrinted) {
                name.append(", ");
            }
            name.append(car.getRegistrationId());
        }

        return name.toString();
    }

    public ActionState getLockCommand() {
        return lockCommand;
    }

    public ActionState getUnlockCommand() {
        return unlockCommand;
    }

    public String getCarName() {
        return car.getDisplayName();
    }

    /**
     * query must be non-null, because toLowerCase is called on it before any check. An empty query
     * passes the check below and matches every car.
     */
    public boolean matchesQuery(String query) {
        // Ensure that query has no accent
        String strippedQuery = TextFormatter.removeDiacritics(query.toLowerCase());
        // Ensure that query only contains alphanumeric characters
        strippedQuery = TextFormatter.stripNonAlphanumeric(strippedQuery);

        // Check if query is not empty, but stripped query is - if yes, it cant match anything
        if (!TextUtils.isEmpty(query) && TextUtils.isEmpty(strippedQuery)) {
            // Needed because contains("") is true, so a query such as "-!" would otherwise match
            // every car.
            return false;
        }

        // The fields are joined with no separator and normalized the same way as the query, so a
        // match may span two fields. Example: nick "Red" and model "Model A" give "redmodela",
        // which contains the stripped query "dmo".
        StringBuilder builder = new StringBuilder();

        // Append all valid items to the builder
        if (!TextUtils.isEmpty(car.getNick())) {
            builder.append(car.getNick());
        }

        if (!TextUtils.isEmpty(car.getFullModelName())) {
            builder.append(car.getFullModelName());
        }

        if (!TextUtils.isEmpty(car.getRegistrationId())) {
            builder.append(car.getRegistrationId());
        }

        String data;

        // Ensure that data to search in has no accent and only contains alphanumeric characters
        data = TextFormatter.removeDiacritics(builder.toString().toLowerCase());
        data = TextFormatter.stripNonAlphanumeric(data);

        return data.contains(strippedQuery);
    }
}
