/*
 * Reports one selected FuncUnit to its implementer through a single method.
 */
package calleren.view;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

public interface FuncUnitCallback {

    void onFuncUnitSelected(FuncUnit funcUnit);
}
