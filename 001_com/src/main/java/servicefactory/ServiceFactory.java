/*
 * Resolves services by type: CustomerService or any subtype of it gets the shared
 * CustomerServiceImpl, and every other class gets null.
 */
package servicefactory;

import customerservice.CustomerServiceImpl;

import services.CustomerService;
import services.ServiceProvider;

public class ServiceFactory implements ServiceProvider {

    @Override
    public Object getService(Class clazz) {
        if (CustomerService.class.isAssignableFrom(clazz)) {
            return CustomerServiceImpl.getInstance();
        }
        return null;
    }
}
