/*
 * Supplies a SelsaZoDao to the base model so that load and release act on it.
 */
package app.flow.model;

import app.flow.dao.SelsaZoDao;

public class SelsaZoDefaultModel extends SelsaZoModel {
	public SelsaZoDefaultModel() {
		dao = new SelsaZoDao();
	}
}
