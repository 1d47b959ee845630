package app.base;

import mvp.contract.MvpContract;

/**
 * BaseModel 类<br>
 */
public abstract class BaseModel implements MvpContract.Model {
}
