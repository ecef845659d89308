/*
 * Declares the view callbacks for the city and complex lookups and the presenter calls that start
 * them. The complex lookup takes a region code as a string.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.bean.AddressResult;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.ui.base.BaseView;

public class AddressManagerContract {

    interface View extends BaseView {

        void onSelectCitySuccess(ComplexDevice complexDevice);

        void onSelectComplexSuccess(AddressResult result);

    }

    interface Presenter {

        void selectCity();

        void selectComplex(String code);

    }


}
