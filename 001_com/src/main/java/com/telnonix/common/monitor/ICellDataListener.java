package com.telnonix.common.monitor;

import com.telnonix.dao.CellBean;

/**
 * I Cell Data listener
 */
public interface ICellDataListener {
    void onChangeCell(CellBean bean);
}
