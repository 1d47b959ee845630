package base;

public class BaseActivity3 extends BaseActivity {
}
