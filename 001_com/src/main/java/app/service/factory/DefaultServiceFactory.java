/*
 * Maps a requested service interface to an implementation. Verification gets a new instance on
 * each call, while login, business and data return shared singletons. Null or unknown types give
 * null, which the presenter checks before most requests.
 */
package app.service.factory;

import app.service.ServiceFactory;
import app.service.VerificationService;
import app.service.LoginService;
import app.service.BusinessService;
import app.service.DataService;
import app.service.impl.BusinessServiceImpl;
import app.service.impl.DataServiceImpl;
import app.service.impl.LoginServiceImpl;
import app.service.impl.VerificationServiceImpl;

public class DefaultServiceFactory implements ServiceFactory {
    @Override
    public Object create(Class clazz) {
        if (clazz != null) {
            // isAssignableFrom also accepts subtypes of each interface, and the first matching
            // branch wins.
            if (VerificationService.class.isAssignableFrom(clazz)) {
                return new VerificationServiceImpl();
            } else if (LoginService.class.isAssignableFrom(clazz)) {
                return LoginServiceImpl.getInstance();
            } else if (BusinessService.class.isAssignableFrom(clazz)) {
                return BusinessServiceImpl.getInstance();
            } else if (DataService.class.isAssignableFrom(clazz)) {
                return DataServiceImpl.getInstance();
            }
        }
        return null;
    }
}
