package app.util;

import java.math.BigDecimal;

public class BatteryUtils {

    /*
    * Battery voltage (V) steps from full to empty, the index maps linearly to the battery charge.
    * */
    private static double voltageTable[] = {
            12.6, 12.56, 12.52, 12.48, 12.44, 12.4, 12.368, 12.336, 12.304, 12.272,
            12.24, 12.168, 12.096, 12.024, 11.952, 11.88, 11.73, 11.58, 11.43, 11.28
    };

    /*
    * Charge thresholds of the battery levels.
    * */
    private static double levelThresholds[] = { 0.90, 0.75, 0.65, 0.50, 0.30, 0.15 };

    public static double voltageToCharge(double voltage){

        for (int i = 0; i < voltageTable.length; i++) {
            if(voltage >= voltageTable[i]) {
                return 1 - (i * (1/(float)voltageTable.length));
            }
        }

        return 0;
    }

    /*
    * Returns the level of the car battery.
    * 0 = very low / dead battery
    * levelThresholds.length = fully loaded battery
    * */
    public static int voltageToLevel(double voltage) {

        double charge = BigDecimal.valueOf(voltageToCharge(voltage))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        // Find the level this charge might be related to.
        for (int i = 0; i < levelThresholds.length; i++) {
            if(charge >= levelThresholds[i]){
                // We have found it.
                return levelThresholds.length - i;
            }
        }

        // Too low, so the default level is returned - 0 (bars).
        return 0;
    }
}
