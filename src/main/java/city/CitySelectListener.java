/*
 * Callback of a city picker; it receives the chosen Province.City entries as one list.
 */
package city;

import com.cyteren.jy.bean.Province;

import java.util.List;

/**
 * Gets the cities chosen in a city picker (empty when none).
 */
public interface CitySelectListener {

    void onCitiesSelected(List<Province.City> cities);
}
