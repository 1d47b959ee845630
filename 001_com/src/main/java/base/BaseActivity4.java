package base;

public class BaseActivity4 extends BaseActivity {
}
