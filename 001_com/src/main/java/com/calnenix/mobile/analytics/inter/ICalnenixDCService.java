/*
 * Fluent interface for an analytics data collection service. Every method returns the service, so
 * setters and embed calls can be chained in one expression.
 */
package com.calnenix.mobile.analytics.inter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ICalnenixDCService {
    ICalnenixDCService setTitle(@NonNull String title);

    ICalnenixDCService setLogTag(@NonNull String tag);

    /**
     * Only the mobile, brand, city and Qm values are marked nullable. Title, tag and every other
     * string setter are marked non-null.
     */
    ICalnenixDCService setWT_Gd_Mobile(@Nullable String Mobile);

    ICalnenixDCService embedScreen();

    ICalnenixDCService embedBack();

    ICalnenixDCService embedButton();

    ICalnenixDCService embedNewScreen();

    ICalnenixDCService embedException();

    /**
     * Start, success and failure variants exist for the Dao calls, for the OldDao calls and for
     * the WT_Si_X setters. None of them takes arguments.
     */
    ICalnenixDCService embedDaoStart();

    ICalnenixDCService embedDaoSuccess();

    ICalnenixDCService embedDaoFailure();

    ICalnenixDCService embedOldDaoStart();

    ICalnenixDCService embedOldDaoSuccess();

    ICalnenixDCService embedOldDaoFailure();

    ICalnenixDCService setWT_Si_N(@NonNull String WT_Si_N);

    ICalnenixDCService setWT_Si_X_Start();

    ICalnenixDCService setWT_SI_X_Success();

    ICalnenixDCService setWT_Si_X_Failure();

    ICalnenixDCService setWT_Spend_Time_Start();

    ICalnenixDCService setWT_Spend_Time_End();

    ICalnenixDCService setWT_Rh_Cgn(@NonNull String WT_Rh_Cgn);

    ICalnenixDCService setWT_Rh_Cg(@NonNull String WT_Rh_Cg);

    ICalnenixDCService setWT_Rh_Cgs(@NonNull String WT_Rh_Cgs);

    ICalnenixDCService setWT_ERR_TYPE(@NonNull String WT_ERR_TYPE);

    ICalnenixDCService setWT_PAGE_TITLE(@NonNull String WT_PAGE_TITLE);

    ICalnenixDCService setWT_Gd_Brand(@Nullable String WT_Gd_Brand);

    ICalnenixDCService setWT_Gd_City(@Nullable String WT_Gd_City);

    ICalnenixDCService setWT_Qm(@Nullable String WT_Qm);
}
